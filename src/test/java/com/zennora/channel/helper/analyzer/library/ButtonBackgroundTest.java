/*
 * Checks under Robolectric that ButtonBackgroundHelper sets its ripple drawable as the button's
 * background. Stroke width and colour go to the base shape layer, while the surface layer's stroke
 * colour stays transparent. A later stroke width change reaches both layers through refreshTint,
 * and a change of top inset moves the button's top padding by the difference.
 */
package com.zennora.channel.helper.analyzer.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import app.material.button.ButtonBackgroundHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ButtonBackgroundHelper builds a button's ripple background and keeps its layers and insets in step. */
@RunWith(RobolectricTestRunner.class)
public class ButtonBackgroundTest {

    @Test
    public void buildsLayeredBackgroundThenUpdatesStrokeAndInsets() {
        // MaterialButton reads Material Components theme attributes, so the application is wrapped
        // in such a theme before the button is built.
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        ButtonBackgroundHelper helper = new ButtonBackgroundHelper(button,
                ShapeAppearanceModel.builder().setAllCornerSizes(8f).build());
        // The stroke fields are set before updateBackground so the layers are built with them;
        // changes made after that point need refreshTint to reach the drawables.
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.updateBackground();

        assertSame(helper.rippleDrawable, button.getBackground());
        // false picks the base layer and true the surface layer, which the stroke assertions below
        // tell apart.
        MaterialShapeDrawable base = helper.getMaterialDrawable(false);
        MaterialShapeDrawable surface = helper.getMaterialDrawable(true);
        assertEquals(3f, base.getStrokeWidth(), 0f);
        assertEquals(Color.RED, base.getStrokeColor().getDefaultColor());
        assertEquals(0, surface.getStrokeColor().getDefaultColor()); // transparent surface

        helper.strokeWidth = 5;
        helper.refreshTint();
        assertEquals(5f, base.getStrokeWidth(), 0f);
        assertEquals(5f, surface.getStrokeWidth(), 0f);

        // Padding shifts by the inset change: paddingTop 10, inset 6 -> 8 gives 12.
        helper.updateInsets(6, 0);
        // The padding is set between the two inset calls, so it replaces whatever the first call
        // did, and only the second call's shift shows in the result.
        button.setPadding(0, 10, 0, 0);
        helper.updateInsets(8, 0);
        assertEquals(12, button.getPaddingTop());
    }
}
