/*
 * Runs a single chat: it loads or receives a conversation, lists its messages, sends text or one
 * picked picture through the presenter, and adds messages pushed over a socket.io connection.
 * attachView calls initRecyclerView, which creates messages and adapter before any conversation
 * arrives. A sellerId extra makes the presenter create the conversation, which comes back through
 * showConversation; otherwise a conversation extra is shown directly. showConversation enables
 * sending and subscribes to that conversation's socket event, and its messages are added on the UI
 * thread.
 */
package com.selroren.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.Conversation;
import com.selroren.pojo.Messages;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.echodev.resizer.Resizer;

public class MessageActivity extends BaseActivity implements ChatContract.ChatView {
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.send_message)
    ImageView sendMessage;
    @BindView(R.id.tl_message)
    TextInputLayout tlMessage;
    @BindView(R.id.pbar)
    ProgressBar pbar;
    @BindView(R.id.add_photo)
    ImageView addPhoto;
    @Inject
    ChatPresenter presenter;
    /**
     * Shared with the adapter by reference; every addition goes into this list and is followed by
     * a notify call.
     */
    List<Messages> messages;
    String sellerId;
    MessageAdapter adapter;
    Conversation conversation;
    /**
     * Path of the picture to send, where empty means none. After a pick it holds the resized copy,
     * or the original path if resizing failed.
     */
    String imagePath = "";
    Uri imageUri;
    private Socket socket;

    {
        try {
            // The address comes from a system property when one is set, with a fixed default; a
            // malformed address leaves socket null.
            socket = IO.socket(System.getProperty("selroren.socket", "https://selroren.com/"));
        } catch (URISyntaxException ignored) {
        }
    }

    public static void requestPermission(String permission, int requestCode, Context context, Activity activity) {
        // The answer arrives in onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    private void onMessageReceived(Object[] args) {
        try {
            // The event's first argument is a JSON object whose message field holds a Messages
            // object as JSON text; any parse failure is only printed.
            org.json.JSONObject jsonObject = new org.json.JSONObject(args[0].toString());
            Messages receivedMessage = new Gson().fromJson(jsonObject.optString("message"), Messages.class);
            if (receivedMessage != null) {
                // socket events arrive off the main thread
                runOnUiThread(() -> {
                    // The list and adapter change only on the UI thread, the same thread that
                    // binds rows.
                    messages.add(receivedMessage);
                    adapter.notifyDataSetChanged();
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean hasPermission(String permission, Context context, Activity activity) {
        // Any state other than PERMISSION_GRANTED counts as missing.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private void requestStoragePermissions() {
        // Both storage permissions share request code 112; each grant comes back here to ask for
        // whichever one is still missing.
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getApplicationContext(), this)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 112, this, this);
        }
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getApplicationContext(), this)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 112, this, this);
        }
    }

    /**
     * Resolves a picked content Uri to a file path through the media store DATA column. It gives
     * null when the provider has no such column, no row or no path in it.
     */
    public String getPathFromUri(Uri contentUri) {
        // Every media type shares one DATA column name, so the audio constant also reads the path
        // of an image.
        String[] proj = {MediaStore.Audio.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
        // here.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst())
            return null;
        return cursor.getString(column_index);
    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void showConversation(Conversation conversation) {
        // A null conversation, as when neither extra was set, leaves the send button disabled.
        if (conversation != null) {
            sendMessage.setEnabled(true);
            // Messages are appended to whatever the list already holds.
            messages.addAll(conversation.getMessages());
            // The first user is taken as the other party, and received rows show that user's name
            // and picture.
            adapter.setRecipient(conversation.getUsers().get(0));
            adapter.notifyDataSetChanged();
            this.conversation = conversation;
            setTitle("Chat with " + conversation.getUsers().get(0).getName());
            // The event name is "conversation." followed by the id, and a listener is added on
            // each call.
            socket.on("conversation." + conversation.getId(), args -> onMessageReceived(args));
        }
    }

    @Override
    public void showError(String error) {
        // Also reached on success, since the presenter reports "Message Sent" through showError.
        // Only a sent message clears the composer text; the chosen image and preview are reset
        // either way, as no other control takes a refused picture off the composer.
        if ("Message Sent".equals(error))
            etMessage.setText("");
        imagePath = "";
        imageUri = null;
        addPhoto.setImageResource(R.drawable.ic_add_photo);
        Snackbar.make(tlMessage, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showConversations(List<Conversation> conversations) {

    }

    @OnClick(R.id.add_photo)
    void addPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 is the one onActivityResult checks for a picked picture.
        startActivityForResult(Intent.createChooser(intent, "Select Picture from"), 1);
    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void initRecyclerView() {
        // Sending stays off until showConversation supplies a conversation whose id can be sent
        // to.
        sendMessage.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvConversation.setLayoutManager(manager);
        // Stacking from the end keeps the newest messages, which sit at the bottom, in view.
        manager.setStackFromEnd(true);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        rvConversation.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        pbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        pbar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and results without a Uri leave the current picture
        // as it is.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            imagePath = getPathFromUri(imageUri);
            // Without a file behind the picked item there is nothing to send; showError drops it.
            if (imagePath == null) {
                showError("Unable to read the picked picture.");
                return;
            }
            try {
                // The picture is rewritten as a JPEG at quality 50 with a target length of 1080
                // px, named from the current time in milliseconds and placed under
                // Utilities.SD_PATH.
                File file = new Resizer(this)
                        .setTargetLength(1080)
                        .setQuality(50)
                        .setOutputFormat("JPEG")
                        .setOutputFilename(new Date().getTime() + "")
                        .setOutputDirPath(Utilities.SD_PATH)
                        .setSourceImage(new File(imagePath))
                        .getResizedFile();
                // The resized copy, not the picked original, is what sendMessage uploads.
                imagePath = file.getAbsolutePath();
            } catch (IOException e) {
                // If resizing fails, imagePath keeps the original file path and that file is sent
                // instead.
                e.printStackTrace();
            }
            // The preview loads from the Uri rather than the path, so it shows in either case.
            Picasso.with(this).load(imageUri).into(addPhoto);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ButterKnife.bind(this);
        getComponent().inject(this);
        // Connecting here, before any conversation is known, leaves showConversation only the
        // listener to add.
        socket.connect();

        // attachView calls initRecyclerView, so messages and adapter exist before showConversation
        // below uses them.
        presenter.attachView(this);

        // A sellerId extra wins over a conversation extra; with neither, conversation stays null.
        if (getIntent().hasExtra("sellerId"))
            sellerId = getIntent().getStringExtra("sellerId");
        else
            conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        Utilities.log("Seller id " + sellerId);
        // An empty sellerId counts as none and falls back to the passed conversation.
        if (!TextUtils.isEmpty(sellerId))
            presenter.loadConversation(sellerId);
        else
            showConversation(conversation);

        requestStoragePermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes late presenter callbacks return without touching the destroyed views.
        presenter.detachView();
        if (socket != null)
            socket.disconnect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 112) {
            // A granted result asks for the other storage permission if it is still missing; a
            // denied one is not asked again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissions();
            }
        }
    }

    @OnClick(R.id.send_message)
    void sendMessage() {
        String message = etMessage.getText().toString();
        // Either text or a picture is enough; only a send with both empty is refused.
        if (message.isEmpty() && TextUtils.isEmpty(imagePath)) {
            tlMessage.setError("Message cannot be empty");
            return;
        }
        // Without a loaded conversation the tap goes no further.
        if (conversation != null)
            presenter.sendMessage(conversation.getId(), message, imagePath);
    }
}
