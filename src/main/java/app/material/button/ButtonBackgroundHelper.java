package app.material.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.zennora.channel.helper.analyzer.R;

/**
 * Manages the background drawable and visual state for {@link MaterialButton}.
 *
 * <p>The background is a {@link RippleDrawable} wrapping an inset layer of two
 * {@link MaterialShapeDrawable}s (surface and base), with a separate shape drawable as mask.
 * It handles shape appearance, tinting, stroke and ripple color.</p>
 */
public final class ButtonBackgroundHelper {

    public final MaterialButton materialButton;
    public ShapeAppearanceModel shapeAppearance;

    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public int cornerRadius;

    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;

    public boolean surfaceColorEnabled = false;
    public boolean backgroundReady = false;
    public boolean checkable = false;
    public boolean visible = true;

    public MaterialShapeDrawable materialDrawable;
    public RippleDrawable rippleDrawable;
    public int rippleAlpha;
    public boolean toggleable;

    /**
     * Constructs a new helper for the given button.
     *
     * @param materialButton the associated MaterialButton instance
     * @param shapeAppearance the shape appearance model used by the background
     */
    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearance) {
        this.materialButton = materialButton;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Updates the shape appearance used by all shape drawables.
     *
     * @param shapeAppearance new shape appearance model
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // Before updateBackground has run, rippleDrawable is null and every lookup returns null.
        // Only the field changes then, and the next build uses it.
        if (getMaterialDrawable(false) != null) {
            getMaterialDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }

        if (getMaterialDrawable(true) != null) {
            getMaterialDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }

        if (getBorderDrawable() != null) {
            getBorderDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Updates the top and bottom insets and shifts the button padding by the change.
     * Rebuilds the background if it has not been replaced.
     *
     * @param top inset top value
     * @param bottom inset bottom value
     */
    public final void updateInsets(int top, int bottom) {
        MaterialButton button = materialButton;
        int start = ViewCompat.getPaddingStart(button);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are kept so the padding below can shift by the difference.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;

        this.insetBottom = bottom;
        this.insetTop = top;

        // While backgroundReady is false, the background is rebuilt so the InsetDrawable picks up
        // the new insets.
        if (!backgroundReady) {
            this.updateBackground();
        }

        // Padding shifts by the inset change so content keeps its place inside the inset shape.
        // For example, paddingTop 10, old insetTop 6 and new top 8 give 12.
        ViewCompat.setPaddingRelative(button, start, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
    }

    /**
     * Builds the background drawable: a ripple over an inset layer of the transparent
     * surface layer and the tinted, stroked base layer, masked by a white shape drawable.
     */
    public final void updateBackground() {
        MaterialButton button = materialButton;

        int fillColor = 0;
        MaterialShapeDrawable base = new MaterialShapeDrawable(shapeAppearance);
        base.initializeElevationOverlay(materialButton.getContext());

        DrawableCompat.setTintList(base, backgroundTint);

        PorterDuff.Mode mode = backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(base, mode);
        }
        base.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeAppearance);
        // The surface layer starts transparent. Its fill is set just below.
        background.setTint(0); // Transparent surface layer

        if (surfaceColorEnabled) {
            fillColor = MaterialColors.getColor(materialButton, R.attr.colorSurface);
        }
        background.setStroke(strokeWidth, fillColor);

        MaterialShapeDrawable maxBoundsMask = new MaterialShapeDrawable(this.shapeAppearance);
        // The mask is kept in materialDrawable. Tint -1 is opaque white, so the ripple is clipped
        // to the shape outline.
        this.materialDrawable = maxBoundsMask;
        DrawableCompat.setTint(this.materialDrawable, -1);

        ColorStateList sanitizedRipple = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
        // Layer order matters: surface at index 0, base at index 1. getMaterialDrawable depends on
        // it.
        InsetDrawable insetDrawable = new InsetDrawable(new LayerDrawable(new Drawable[]{background, base}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        RippleDrawable rippleLayer = new RippleDrawable(sanitizedRipple, insetDrawable, this.materialDrawable);
        this.rippleDrawable = rippleLayer;

        button.setBackground(rippleLayer);

        // Looked up again through the ripple, which gives the base layer at index 1. It gets the
        // elevation (rippleAlpha) and the button's current drawable state.
        base = this.getMaterialDrawable(false);
        if (base != null) {
            base.setElevation(this.rippleAlpha);
            base.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Updates stroke width, stroke color, and fill color across the shape layers.
     */
    public final void refreshTint() {
        MaterialShapeDrawable maxBoundsMask = this.getMaterialDrawable(false);
        MaterialShapeDrawable anotherDrawable = this.getMaterialDrawable(true);

        // Nothing is updated until the background exists. The surface fill is only set when the
        // base layer was found.
        if (maxBoundsMask != null) {
            maxBoundsMask.setStroke(this.strokeWidth, this.strokeColor);
            if (anotherDrawable != null) {
                // The fill is colorSurface when surfaceColorEnabled is set, otherwise 0, which is
                // transparent.
                anotherDrawable.setStroke(this.strokeWidth,
                        this.surfaceColorEnabled ? MaterialColors.getColor(this.materialButton, R.attr.colorSurface) : 0);
            }
        }
    }

    /**
     * Gets the border drawable layer if present.
     *
     * @return Shapeable or null if unavailable
     */
    public final Shapeable getBorderDrawable() {
        // Returns null while the ripple has fewer than two layers. With more than two it takes
        // layer 2, otherwise layer 1.
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
            LayerDrawable layers = this.rippleDrawable;
            if (layers.getNumberOfLayers() > 2) {
                return (Shapeable) layers.getDrawable(2);
            }
            return (Shapeable) layers.getDrawable(1);
        }

        return null;
    }

    /**
     * Retrieves a shape layer from the inset layer drawable.
     *
     * @param isMaskExtractionMode true for the surface layer, false for the base layer
     * @return the extracted MaterialShapeDrawable or null
     */
    public final MaterialShapeDrawable getMaterialDrawable(boolean isMaskExtractionMode) {
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0) {
            // Assumes layer 0 is the InsetDrawable around a LayerDrawable, as built by
            // updateBackground. Any other layer 0 throws ClassCastException.
            LayerDrawable ld = (LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable();
            // true selects index 0, the surface layer. false selects index 1, the base layer.
            return (MaterialShapeDrawable) ld.getDrawable(isMaskExtractionMode ? 0 : 1);
        }
        return null;
    }
}
