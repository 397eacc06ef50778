package model

/** Currency of a reported revenue; Unity passes the constant's name. */
enum class Currency {
    IRR,
    USD,
    EUR,
}
