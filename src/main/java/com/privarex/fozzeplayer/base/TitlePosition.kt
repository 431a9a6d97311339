/*
 * Title alignment choices, which setupToolbar maps to Gravity START, END or CENTER.
 */
package com.privarex.fozzeplayer.base

enum class TitlePosition {
    START, END, CENTER
}
