package model

/** The user's gender as the analytics SDK reports it; Unity passes the constant's name. */
enum class Gender {
    MALE,
    FEMALE,
    OTHER,
}
