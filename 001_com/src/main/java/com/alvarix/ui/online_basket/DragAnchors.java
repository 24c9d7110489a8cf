/*
 * Lists three drag anchor positions, whose ordinals run Start 0, Center 1, End 2.
 */
package com.alvarix.ui.online_basket;

public enum DragAnchors {
    Start,
    Center,
    End
}
