package unnamed;

public final class IntList {
    private int version;
    public int[] elements;
    public int size;

    public IntList() {
        this((byte) 0);
    }

    private IntList(byte b) {
        this('\u0000');
    }

    private IntList(char c) {
        this.version = 0;
        this.elements = new int[128];
        this.size = 0;
    }

    public final int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return elements[index];
    }

    public final void ensureCapacity(int minCapacity) {
        int newCapacity = minCapacity == elements.length ? minCapacity + 1 : minCapacity;
        int[] newElementData = new int[newCapacity];
        System.arraycopy(elements, 0, newElementData, 0, size);
        elements = newElementData;
    }

    public final boolean add(int value) {
        if (size == elements.length) {
            ensureCapacity(size * 2);
        }
        int[] iArr = elements;
        int i = size;
        size = i + 1;
        iArr[i] = value;
        return true;
    }

    public final boolean equals(Object o) {
        boolean eq = false;
        if (this == o) {
            eq = true;
        }
        if (!eq && o != null && o.getClass() == getClass()) {
            IntList other = (IntList) o;
            if (other.size == size) {
                eq = true;
                for (int i = 0; eq && i < size; i++) {
                    if (elements[i] == other.elements[i]) {
                        eq = true;
                    } else {
                        eq = false;
                    }
                }
            }
        }
        return eq;
    }

    public final int hashCode() {
        int hash = 0;
        for (int i = 0; i < size; i++) {
            hash = (hash * 31) + elements[i];
        }
        return hash;
    }
}
