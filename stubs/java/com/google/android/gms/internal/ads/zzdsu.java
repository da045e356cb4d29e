// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// A repeated field's list, modifiable or not.
final class zzdsu<E> extends AbstractList<E> implements zzdrd<E> {
    private static final zzdsu<Object> EMPTY = new zzdsu<Object>(new ArrayList<Object>(), false);

    private final List<E> items;
    private final boolean modifiable;

    zzdsu(List<E> items, boolean modifiable) {
        this.items = items;
        this.modifiable = modifiable;
    }

    @SuppressWarnings("unchecked")
    public static <E> zzdsu<E> zzbbi() {
        return (zzdsu<E>) EMPTY;
    }

    @Override
    public boolean zzaxi() {
        return modifiable;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
        items.add(index, element);
    }
}
