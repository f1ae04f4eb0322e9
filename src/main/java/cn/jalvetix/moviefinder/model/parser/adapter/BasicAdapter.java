/*
 * Keeps a growable list of elements for subclasses and callers, and copes with a null list: size
 * reports 0, get returns null, and add creates a fresh ArrayList before appending.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import java.util.ArrayList;
import java.util.List;

public class BasicAdapter<E> extends DefaultBasicAdapter
{
    /**
     * Package-visible, so subclasses in this package read it directly; setList can make it null.
     */
    List<E> list = new ArrayList<E>();

    public void initList()
    {
        list = new ArrayList<E>();
    }

    public int size()
    {
        if (list == null)
            return 0;
        return list.size();
    }

    public E get(int position)
    {
        if (list == null)
            return null;
        return list.get(position);
    }
    
    public void add(E object)
    {
        if (list == null) {
            list = new ArrayList<E>();
        }
        list.add(object);
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this adapter.
     */
    public List<E> getList()
    {
        return list;
    }
    
    public void setList(List<E> list)
    {
        this.list = list;
    }
}
