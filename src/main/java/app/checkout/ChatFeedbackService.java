package app.checkout;

import com.torlera.core.models.usecases.RateChatBotResponseParams;

import io.reactivex.rxjava3.core.Observable;

/**
 * Sends the user's rating of a chat bot answer.
 */
public interface ChatFeedbackService {

    Observable<Boolean> rate(RateChatBotResponseParams params);
}
