/*
 * Stores city items and answers three queries, each returning a new list and leaving the stored
 * items in place: cities ranked by hot index, cities matched by pinyin initials, and a copy of all
 * cities. A version string is kept alongside.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityAdapter extends ItemAdapter<CityItem> {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    
    public List<CityItem> getHotIndexOrderBy(){
        
        List<CityItem> cityList = new ArrayList<CityItem>();
        CityItem cityItem;

        for (Item item : list)
        {
            cityItem = (CityItem) item;
            if (cityItem.getHotIndex() != null) {
                cityList.add(cityItem);
            }
        }
        
        Comparator<CityItem> comparator = new Comparator<CityItem>(){

            @Override
            public int compare(CityItem object1, CityItem object2)
            {
                // Cities with a null hot index were skipped above, and the rest sort in ascending
                // numeric order. Each index must parse as an int, or NumberFormatException is
                // thrown. Example: "3", "1", "2" sort to 1, 2, 3, and because Collections.sort is
                // stable, equal indexes keep their stored order.
                return Integer.parseInt(object1.getHotIndex()) - Integer.parseInt(object2.getHotIndex());
            }
            
        };
        
        Collections.sort(cityList, comparator);
        
        return cityList;
    }

    /**
     * Letter i is matched, ignoring case, against the first letter of space-separated syllable i.
     * Example: for "bj", the first pass keeps cities whose first syllable starts with b, and the
     * second pass keeps those whose second syllable starts with j.
     */
    public List<CityItem> getCityByLetter(String letterString)
    {
        List<CityItem> cityList = new ArrayList<CityItem>();

        if (letterString.length() == 0)
            return cityList;
        
        String letter;
        CityItem cityItem;

        for (int i = 0; i < letterString.length(); i++)
        {
            letter = letterString.substring(i, i + 1);
            if (i == 0)
            {
                for (Item item : list) {
                    cityItem = (CityItem) item;
                    String[] pinyin = cityItem.getPinyin().split(" ");
                    // Skips cities with too few syllables, and empty tokens left by repeated
                    // spaces.
                    if (pinyin.length > i && pinyin[i].length() > 0 && letter.equalsIgnoreCase(pinyin[i].substring(0, 1)))
                        cityList.add(cityItem);
                }
            }
            else
            {
                List<CityItem> temp = new ArrayList<CityItem>();
                for (Item item : cityList) {
                    cityItem = (CityItem) item;
                    String[] pinyin = cityItem.getPinyin().split(" ");
                    if (pinyin.length > i && pinyin[i].length() > 0 && letter.equalsIgnoreCase(pinyin[i].substring(0, 1)))
                        temp.add(cityItem);
                }
                cityList = temp;
                // Once no city survives, later letters cannot match, so the method returns early.
                if (temp.size() == 0)
                    return cityList;
            }
        }
        
        return cityList;
    }

    public List<CityItem> getAllCity()
    {
        List<CityItem> cityList = new ArrayList<CityItem>();
        CityItem cityItem;

        for (Item item : list)
        {
            // Each stored item must be a CityItem, or the cast throws ClassCastException; the
            // result is a new list holding the same objects.
            cityItem = (CityItem) item;
            cityList.add(cityItem);
        }
        
        return cityList;
    }
}
