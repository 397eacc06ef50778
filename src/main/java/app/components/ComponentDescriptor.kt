package app.components

/** One initializer entry: its name, the class to instantiate and the names it depends on. */
data class ComponentDescriptor(
    val name: String,
    val className: String,
    val dependencies: List<String> = emptyList(),
)
