package app.ranges;

/** An item that spans the full row, kept by its adapter position. */
public class Span {
    public int position;
}
