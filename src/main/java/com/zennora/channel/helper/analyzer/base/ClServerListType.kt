/*
 * Captures the generic list type so Gson can deserialize server lists.
 */
package com.zennora.channel.helper.analyzer.base

import com.google.gson.reflect.TypeToken
import com.zennora.channel.helper.analyzer.data.ClServerBean

class ClServerListType : TypeToken<ArrayList<ClServerBean>>()
