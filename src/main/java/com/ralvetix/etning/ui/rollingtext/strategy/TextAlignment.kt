package com.ralvetix.etning.ui.rollingtext.strategy

/**
 * Text alignment options for rolling text.
 */
enum class TextAlignment {
    /** Align content to the left edge. */
    Left,
    /** Align content to the right edge. */
    Right,
    /** Align content horizontally centered. */
    Center
}
