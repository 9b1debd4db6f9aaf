/*
 * Drives a chat-bot screen. It loads recommendations for a chat, sends typed or payload-carrying
 * messages through the chat service, adds products to the cart and sends ratings of bot answers,
 * reporting each outcome to a SearchResultView. Each asynchronous call subscribes on the io
 * scheduler, delivers on the main-thread scheduler, and keeps its subscription in one
 * CompositeDisposable. Every cart path goes through addToCart, which shows a waiting message that
 * the result or error handler later hides.
 */
package com.torlera.core.presenters;

import common.AccessoryCallback;
import common.BackgroundScheduler;
import cc.ErrorLogger;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.models.usecases.RateChatBotResponseParams;
import com.torlera.core.models.usecases.SendChatMessageParams;
import com.torlera.core.models.usecases.SendChatMessageResult;
import com.torlera.core.models.views.ChatMessageDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.checkout.AddToCartUseCase;
import app.checkout.ChatFeedbackService;
import app.checkout.ChatRecommendationService;
import app.checkout.ChatService;

import app.presenter.SearchResultView;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatBotPresenter implements ChatView, AccessoryCallback {

    private static final Logger logger = Logger.getLogger(ChatBotPresenter.class.getName());
    private final SearchResultView view;
    private final TrackingService tracker;
    private final AddToCartUseCase cartService;
    private final ChatRecommendationService recommendationService;
    private final ChatService chatService;
    private final ChatFeedbackService feedbackService;
    /**
     * Holds the subscriptions of cart adds, sent messages and ratings, and is also handed to
     * chatService.send; stop clears it so the presenter can be reused, while after destroy RxJava
     * disposes any newly added subscription at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ChatBotPresenter(SearchResultView view, TrackingService tracker, AddToCartUseCase cartService, ChatRecommendationService recommendationService, ChatService chatService, ChatFeedbackService feedbackService) {
        this.view = view;
        this.tracker = tracker;
        this.cartService = cartService;
        this.recommendationService = recommendationService;
        this.chatService = chatService;
        this.feedbackService = feedbackService;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Used as the selection callback when a cart result offers packaging sizes, so choosing a size
     * starts a fresh addToCart by EAN, whose result can again offer sizes or accessories.
     */
    private void addItemToCart(PackagingSizeDisplayItem displayItem) {
        AddToCartParams params = new AddToCartParams()
                .setEan(displayItem.getEan())
                .setSource("chat-bot");
        this.addToCart(params);
    }

    /**
     * A non-null packaging-size list wins over the success message, so the user picks a size
     * first; accessories are handled separately after either branch and shown only when non-empty,
     * with this presenter as their callback.
     */
    private void onAddToCartResult(AddToCartResult result) {
        this.view.hideSearchLoading();
        if (result.getPackagingSizeDisplayItems() != null) {
            this.view.showFilteredResults(Strings.get("packagingsize_activity_title"), result.getPackagingSizeDisplayItems(), (selectedItem) -> {
                addItemToCart((PackagingSizeDisplayItem) selectedItem);
            });
        } else if (result.isAddedSuccessfully()) {
            this.view.showCode(Strings.get("productdetail_addedToCart"));
        }

        if (result.getAccessoryDisplayItems() != null && !result.getAccessoryDisplayItems().isEmpty()) {
            this.tracker.trackAccessoryRecommendations();
            this.view.showOptions(result.getAccessoryDisplayItems(), this);
        }

    }

    private void onAddToCartError(Throwable err) {
        // getMessage() may be null, so an empty string is logged in its place.
        logger.log(Level.SEVERE, err.getMessage() != null ? err.getMessage() : "", err);
        this.view.hideSearchLoading();
        this.view.showSuggestion(Strings.get("STR_ProductView_Add_To_Cart_Impossible"), Strings.get("STR_ProductView_Add_To_Cart_Impossible_message"));
    }

    /**
     * The waiting message is shown before subscribing and is hidden by both onAddToCartResult and
     * onAddToCartError; the position of subscribeOn does not matter, so the work runs on io and
     * results arrive on the main thread.
     */
    void addToCart(AddToCartParams params) {
        this.view.showSearchMessage(Strings.get("applications_gluefinder_please_wait"));
        Disposable addToCartDispose = this.cartService.addToCart(params).observeOn(BackgroundScheduler.mainThread()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe((result) -> {
            onAddToCartResult(result);
        }, (err) -> {
            onAddToCartError(err);
        });

        this.disposables.add(addToCartDispose);
    }

    /**
     * Text must be non-null because it is trimmed; a null payload falls back to the trimmed text,
     * so "  hi " with no payload sends message "hi" and payload "hi".
     */
    void sendMessage(String message, String payload, String chatId, String senderId) {
        message = message.trim();
        SendChatMessageParams params = (new SendChatMessageParams())
                .setMessage(message)
                .setMessagePayload(payload == null ? message : payload)
                .setChatId(chatId)
                .setSenderId(senderId);
        // Each result emitted by the chat service goes to showChatResult; errors are only logged.
        Disposable sendMessageDispose = this.chatService.send(params, this.disposables).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe((response) -> {
            showChatResult(response);
        }, (error) -> {
            logError(error);
        });

        this.disposables.add(sendMessageDispose);
    }

    /**
     * Results sent by the user and typing indicators are appended to the current list, while any
     * other result clears the list first and then appends its items.
     */
    private void showChatResult(SendChatMessageResult result) {
        if (!result.isSentByUser() && !result.isTypingIndicator()) {
            this.view.clearResults();
        }

        this.view.appendResults(result.getDisplayItems());
    }

    private static void logError(Throwable err) {
        logger.log(Level.SEVERE, err.getMessage(), err);
    }

    @Override
    public void start() {
        this.tracker.trackScreen("ChatBot");
    }

    @Override
    public void loadChat(String chatId) {
        this.view.setTitle(Strings.get("chat_bot_title"));
        this.view.showHint(Strings.get("chat_bot_input_placeholder"));
        // Recommendations are fetched synchronously on the calling thread, not through the
        // schedulers.
        List results = this.recommendationService.getRecommendations(chatId);
        this.view.showResults(results);
    }

    @Override
    public void sendChatMessage(String chatId, String senderId, String text, String messagePayload) {
        this.sendMessage(text, messagePayload, chatId, senderId);
    }

    @Override
    public void sendUserMessage(String text, String chatId, String senderId) {
        // Text that is blank after trimming, such as "   ", is ignored: the input is not cleared
        // and nothing is sent.
        if (text.trim().isEmpty()) {
            return;
        }
        this.view.clearInput();
        // The input is cleared before sending, and the null payload makes sendMessage reuse the
        // trimmed text.
        this.sendMessage(text, null, chatId, senderId);
    }

    @Override
    public void openProduct(ChatMessageDisplayItem.ProductItem productItem) {
        // An item type of 1 navigates to its category; any other value navigates by product
        // number.
        NavigationTarget model = productItem.getItemType() == 1 ? NavigationTarget.ofCategory(productItem.getCategoryId()) : NavigationTarget.ofProductNumber(productItem.getProductNumber());
        this.view.showSearchProduct(model);
    }

    @Override
    public void addProductByNumber(String productId) {
        // Allowing multiple packaging units means the result can come back with a size list
        // instead of a direct add.
        AddToCartParams params = (new AddToCartParams()).setProductNumber(productId).setConsiderMultiplePackagingUnits(true).setSource("chat-bot");
        this.addToCart(params);
    }

    @Override
    public void openRecommendation(Recommendation recommendation) {
        // Uses the same media code as addAccessoryToCart, and tracks the opening as "product".
        NavigationTarget model = NavigationTarget.ofProduct(recommendation.getId(), "CS006B");
        this.view.showSearchProduct(model);
        this.tracker.trackProductOpened("product");
    }

    @Override
    public void addAccessoryToCart(Recommendation recommendation) {
        AddToCartParams params = (new AddToCartParams())
                .setProductNumber(recommendation.getId())
                .setMediaCode("CS006B")
                .setSource("accessories");
        this.addToCart(params);
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    @Override
    public void rateResponse(ChatMessageDisplayItem.FeedbackType feedbackType, String messageId, boolean undoRating) {
        // The thanks message appears before the request is sent and only for a new rating, not an
        // undo; a failed request is only logged, so the message stays either way.
        if (!undoRating) {
            this.view.showCode(Strings.get("chat_bot_feedback_thanks_message"));
        }

        RateChatBotResponseParams params = (new RateChatBotResponseParams(messageId))
                .setFeedbackType(feedbackType)
                .setUndo(undoRating);
        Disposable feedbackDispose = this.feedbackService.rate(params)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe((result) -> onRatingSent(result), (error) -> logFeedbackError(error));

        this.disposables.add(feedbackDispose);
    }

    private static void onRatingSent(Boolean rated) {

    }

    private static void logFeedbackError(Throwable err) {
        logger.log(Level.SEVERE, "ChatBot Feedback Rating could not be sent!", err);
    }

    @Override
    public void onActionClicked(ChatMessageDisplayItem.ActionItem actionItem) {
        // Only BRANCH and URL actions do something; the identifier is the range id or the URL, and
        // other types are ignored.
        if (actionItem.getActionType() == ChatMessageDisplayItem.ActionItem.ActionType.BRANCH) {
            this.view.showRange(actionItem.getIdentifier(), "chat-bot");
        } else if (actionItem.getActionType() == ChatMessageDisplayItem.ActionItem.ActionType.URL) {
            this.view.openUrl(actionItem.getIdentifier());
        }

    }

    @Override
    public void onCommand(String command) {
    }

    @Override
    public void onCommandError(String command, String error) {
        // A command error is logged with the command, and a generic error dialog is shown.
        ErrorLogger.log(command, error);
        this.view.showSuggestion(Strings.get("mywuerth_error"), Strings.get("chat_bot_command_error_dialog_message"));
    }

}
