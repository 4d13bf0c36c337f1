/*
 * Sits between a chat screen and NetworkRepository. The public load and send methods show loading
 * on the attached view and add the returned subscription to one composite. The repository answers
 * through the ChatCallback and progress methods, which hide loading and pass the result to the
 * view. Every callback checks view for null, so replies that arrive after detachView are dropped.
 * attachView must run first, because it injects api through the view's component; any load or send
 * called before it does nothing.
 */
package com.selroren.ui.message;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.base.ProgressRequestBody;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.ChatData;
import com.selroren.pojo.Conversation;

import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

public class ChatPresenter implements ProgressRequestBody.ProgressListener, NetworkRepository.ChatCallback {
    @Inject
    NetworkRepository api;

    private ChatContract.ChatView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private Preferences preferences = new Preferences(MainApplication.context);

    @Override
    public void onSent() {
        if (view != null) {
            view.hideLoading();
            // Success is reported through showError; MessageActivity.showError checks for this
            // exact text to clear the composer.
            view.showError("Message Sent");
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onChatData(ChatData data) {
        Utilities.log("Received chat data");
        if (view != null) {
            view.hideLoading();
            // A null payload and an empty conversation list both end in the same empty-state
            // message.
            if (data != null && data.getConversations().size() > 0)
                view.showConversations(data.getConversations());
            else
                view.showError("No messages yet.");
        }
    }

    @Override
    public void onConversationCreated(Conversation conversation) {
        if (view != null) {
            view.hideLoading();
            if (conversation != null)
                view.showConversation(conversation);
            else
                view.showError("Unable to create conversation.");
        }
    }

    public void attachView(ChatContract.ChatView view) {
        this.view = view;
        this.view.getComponent().inject(this);
        setupView();
    }

    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideLoading();
            view.showError(error);
        }
    }

    public void sendMessage(String conversationId, String message, String imagePath) {
        if (view != null) {
            view.showLoading();
            // The presenter is passed twice, once as the result callback and once as the upload
            // progress listener.
            subscriptions.add(api.sendMessage(this, conversationId, message, imagePath, this));
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.hideLoading();
            view.showError("Login required to continue, please login first.");
        }
    }

    public void loadConversation(String sellerId) {
        if (view != null) {
            view.showLoading();
            subscriptions.add(api.createConversation(this, sellerId));
        }
    }

    public void setupView() {
        if (view != null) {
            view.initRecyclerView();
        }
    }

    public void detachView() {
        // Only the view is dropped; subscriptions in the composite keep running, and their
        // callbacks then find view null and return.
        view = null;
    }

    public void loadConversations() {
        if (view != null) {
            view.showLoading();
            subscriptions.add(api.fetchChatData(this));
        }
    }
}
