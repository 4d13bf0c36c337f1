/*
 * Shows a list of conversations. onCreate binds views, injects the presenter and attaches itself;
 * attaching makes the presenter call initRecyclerView, and loadConversations then asks for the
 * data. The presenter answers through showConversations or showError and switches the loading
 * state around the request. tvMessage serves both as the loading label and as the empty-state
 * text.
 */
package com.selroren.ui.message;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.Conversation;

import java.util.List;

import javax.inject.Inject;

public class ChatListActivity extends BaseActivity implements ChatContract.ChatView {
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Inject
    ChatPresenter presenter;

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void showConversation(Conversation conversation) {

    }

    @Override
    public void showError(String error) {
        // With no rows on screen the error takes the list's place as text; once rows exist it goes
        // into a Snackbar so the list stays visible.
        if (rvConversation.getAdapter() == null || rvConversation.getAdapter().getItemCount() == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(error);
        } else {
            Snackbar.make(tvMessage, error, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showConversations(List<Conversation> conversations) {
        Utilities.log("Chat list " + conversations);
        // Each call sets a new adapter, so a later list replaces the earlier one rather than
        // merging into it.
        rvConversation.setAdapter(new AdapterConversation(this, conversations));
    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void initRecyclerView() {
        rvConversation.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvConversation.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showLoading() {
        tvMessage.setText("Loading....");
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ButterKnife.bind(this);
        // Injection must come before attachView, since presenter is null until then; attachView in
        // turn calls initRecyclerView, which needs the views bound just above.
        getComponent().inject(this);
        presenter.attachView(this);

        presenter.loadConversations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
