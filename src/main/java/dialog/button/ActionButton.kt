package dialog.button

enum class ActionButton(internal val buttonIndex: Int) {

  POSITIVE(0),
  NEGATIVE(1),
  NEUTRAL(2);

  companion object {

    /**
     * Maps a value back to its buttonIndex. Anything outside 0..2 throws
     * IndexOutOfBoundsException.
     */
    fun fromIndex(index: Int): ActionButton {
      return when (index) {
        0 -> POSITIVE
        1 -> NEGATIVE
        2 -> NEUTRAL
        else -> throw IndexOutOfBoundsException("$index is not an action button index.")
      }
    }
  }
}
