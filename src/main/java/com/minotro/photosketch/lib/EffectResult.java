package com.minotro.photosketch.lib;

/**
 * Result of an applied effect, carried by OnEffectAppliedListener. Nothing reads a member of it yet.
 */
public class EffectResult {
}
