package com.xiaomi.gamecenter.channel.apksig;

// A pair: a zip record's bytes and where it starts in the file.
public class EocdLocation<A, B> {
    public final A first;
    public final B second;

    public EocdLocation(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * create and of are the same factory under two names.
     */
    public static <A, B> EocdLocation<A, B> create(A first, B second) {
        return new EocdLocation<>(first, second);
    }

    public static <A, B> EocdLocation<A, B> of(A first, B second) {
        return new EocdLocation<>(first, second);
    }

    public A getFirst() {
        return first;
    }

    /**
     * getValue is getFirst and getOffset is getSecond under other names.
     */
    public A getValue() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public B getOffset() {
        return second;
    }
}
