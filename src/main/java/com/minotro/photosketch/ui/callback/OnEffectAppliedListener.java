/*
 * Callback that delivers an EffectResult to its implementer once applied.
 */
package com.minotro.photosketch.ui.callback;

import com.minotro.photosketch.lib.EffectResult;

public interface OnEffectAppliedListener {

    void onEffectApplied(EffectResult effectResult);


}
