/*
 * Adds nothing to SwipeDismissBehavior, so any view type V gets the stock swipe-to-dismiss
 * handling.
 */
package com.galteno.cantosdepassarosdobrasil.game.helper;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class CustomSwipeDismissBehavior<V extends View> extends SwipeDismissBehavior<V> {
}
