/*
 * Carries the address, subject and message that RateHelper.sendFeedback puts into an e-mail
 * intent.
 */
package dk.meltatec.rating.dialog.feedback;

public class FeedbackEmail {
    public final String address;
    public final String subject;
    public final String message;

    public FeedbackEmail(String address, String subject, String message) {
        this.address = address;
        this.subject = subject;
        this.message = message;
    }
}
