package ir.tapsell.mediation.billboard.ad.draw

/** What a media element shows while it loads, read by type label: a spinner, dots or an icon. */
object Placeholder {
    class Circular : placeholder.Placeholder

    class Dots : placeholder.Placeholder

    class Icon : placeholder.Placeholder
}
