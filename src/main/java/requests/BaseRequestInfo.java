package requests;

import java.util.List;

/** What a request carries besides its answer: its id, a name, a value and its entries. */
public abstract class BaseRequestInfo {
    public final String id;
    public final String name;
    public final String value;
    public final List entries;

    public BaseRequestInfo(String id, String name, String value, List entries) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.entries = entries;
    }
}
