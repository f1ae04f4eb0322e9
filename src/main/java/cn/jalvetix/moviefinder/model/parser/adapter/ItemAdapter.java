package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.Item;

/**
 * Narrows BasicAdapter to Item elements and adds first-match lookups by name or id; E is applied
 * only through unchecked casts.
 */
public class ItemAdapter<E extends Item> extends BasicAdapter<Item>
{
    @Override
    public E get(int position)
    {
        // With erasure this cast checks nothing, so a wrong element type fails where the caller
        // uses the result.
        return (E) super.get(position);
    }

    public E findItemByName(String name)
    {
        if (list != null) {
            // A null list or no match gives null.
            for (Item items : list) {
                if (items.getName().equals(name)) {
                    return (E) items;
                }
            }
        }

        return null;
    }

    public E findItemById(String id) {
        if (list != null) {
            for (Item items : list) {
                if (items.getId().equals(id)) {
                    return (E) items;
                }
            }
        }

        return null;
    }
}
