/*
 * Holds one list row's data: display title, duration in milliseconds, raw resource id and raw file
 * name. It orders items by title with String.compareTo, which is lexicographic and case-sensitive.
 */
package dk.meltatec.ringtonesapp;

public class RingtoneItem implements Comparable{
    String title;
    int duration;
    int resId;
    String fileName;

    @Override
    public int compareTo(Object o) {
        // Casting to RingtoneItem throws ClassCastException when compared with any other type.
        return compareTitle((RingtoneItem)o);

    }

    public RingtoneItem(String title, int duration, int resId, String fileName) {
        this.title = title;
        this.duration = duration;
        this.resId = resId;
        this.fileName = fileName;
    }

    //Sort by Title
    public int compareTitle(RingtoneItem item){
        return this.title.compareTo(item.title);
    }
}
