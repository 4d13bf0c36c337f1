/*
 * Declares the screen side the chat presenter calls back into: showing one conversation or a list,
 * errors, loading state, recycler setup and the component used for injection.
 */
package com.selroren.ui.message;

import com.selroren.di.AppComponent;
import com.selroren.pojo.Conversation;

import java.util.List;

public interface ChatContract {
    interface ChatView {
        void showConversation(Conversation conversation);

        void showError(String error);

        void showConversations(List<Conversation> conversations);

        AppComponent getComponent();

        void initRecyclerView();

        void showLoading();

        void hideLoading();
    }
}
