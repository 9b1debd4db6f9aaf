package app.checkout;

import com.torlera.core.models.usecases.SendChatMessageParams;
import com.torlera.core.models.usecases.SendChatMessageResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Sends a message to the chat bot; follow-up work it starts is added to the caller's disposables.
 */
public interface ChatService {

    Observable<SendChatMessageResult> send(SendChatMessageParams params, CompositeDisposable disposables);
}
