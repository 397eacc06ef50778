/*
 * Holds total memory, free memory and a low-memory flag, with equality and hashing over all three
 * fields.
 */
package app.sentry;

public final class MemoryInfo {
    public final Long total;
    public final Long free;
    public final Boolean lowMemory;

    public MemoryInfo(Long total, Long free, Boolean lowMemory) {
        this.total = total;
        this.free = free;
        this.lowMemory = lowMemory;
    }

    @Override
    public final String toString() {
        return "MemoryInfo(total=" + this.total + ", free=" + this.free + ", lowMemory=" + this.lowMemory + ")";
    }

    @Override
    public final int hashCode() {
        // Every field is dereferenced, so a null field throws NullPointerException here and in
        // equals. For example, total 10, free 4 and lowMemory false give (10*31+4)*31 = 9734, plus
        // 1237 for false, which is 10971.
        int result = this.total.hashCode() * 31;
        result = (this.free.hashCode() + result) * 31;
        return this.lowMemory.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; null or any object that is not a MemoryInfo
        // returns false.
        if (this != other) {
            if (other instanceof MemoryInfo) {
                MemoryInfo that = (MemoryInfo)other;
                if (this.total.equals(that.total) &&
                        this.free.equals(that.free) &&
                        this.lowMemory.equals(that.lowMemory)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
