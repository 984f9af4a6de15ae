/*
 * Holds the two title strings that RateDialog joins with a space, bolding the second.
 */
package dk.meltatec.rating.dialog;

/**
 * The dialog's title in two parts; the second part is shown in bold.
 */
public class RateDialogTitle {
    final String firstPart;
    final String secondPart;

    public RateDialogTitle(String firstPart, String secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }
}
