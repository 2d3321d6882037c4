package app.home2

class NavItemTextColorCoroutine(
    val selected: Boolean,
    val selectedColor: f3.y_2,
    val unselectedColor: f3.y_2,
    val colorState: q1.k1_2<f3.y_2>
) {
    suspend operator fun invoke() {
        // Stores the color for the current selection in the shared state.
        colorState.value = if (selected) selectedColor else unselectedColor
    }
}
