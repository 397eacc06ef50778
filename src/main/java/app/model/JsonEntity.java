package app.model;

/** A JSON object the analytics side reads and writes through Moshi. */
public class JsonEntity {
}
