/*
 * Lets the user edit the parent's name and manage the list of children. On creation, and again on
 * each later resume, it builds a fresh ProfileController and starts two loads: the children list
 * and the parent name. A loading overlay blocks the form until both loads report success through
 * the shared pendingCalls counter. Saving sends the name only when the text differs from the
 * loaded name, and otherwise just closes the screen. Deleting a child goes through the controller;
 * on success it updates the kept list, the adapter and the stored selection, and opens the
 * new-child screen once no children remain.
 */
package com.talvotra.app.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Baby;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.service.impl.apiv1.ApiV1SubscriptionService;
import com.talvotra.app.ui.activity.child.NewChildActivity;

import java.util.List;

public class ProfileEditActivity extends AppCompatActivity implements AsyncCallback<List<Baby>>, View.OnClickListener, BabyEditAdapter.OnChildDeleteListener {

    /**
     * Every load and retry wraps its callback in an AsyncUICallback and registers it here before
     * passing it to the controller.
     */
    private final CallbackManager callbackManager = new CallbackManager();

    private ProfileController profileController;
    /**
     * True only while the typed text differs from the last loaded name. The submit button reads it
     * to choose between saving and closing.
     */
    private boolean isNameChanged = false;
    private EditText edtParentName;

    private RecyclerView childrenRecyclerView;
    private BabyEditAdapter adapter;
    private Button submitButton;
    private ProgressBar progressBar;
    private View overlay;
    private ProfileManager profileManager;
    private String currentUsername;
    /**
     * Set only around the setText call in the name callback, so the TextWatcher ignores the
     * program's own update and does not mark the name as changed.
     */
    private boolean isNameUpdatingProgrammatically = false;
    /**
     * Worked example: it starts at 2, a successful children result drops it to 1, and the name
     * result drops it to 0, which hides the overlay.
     */
    private int pendingCalls = 2; // بعد از نام والد و کودکان
    private List<Baby> babies;
    private boolean resumedBefore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit_activity);

        edtParentName = findViewById(R.id.edt_parent_name);
        childrenRecyclerView = findViewById(R.id.childrenRecyclerView);
        submitButton = findViewById(R.id.submitButton);
        progressBar = findViewById(R.id.progressBar);
        overlay = findViewById(R.id.overlay);
        initData();

        // لیسنر تغییرات EditText
        edtParentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isNameUpdatingProgrammatically) {
                    // The flag is compared rather than simply set to true, so typing the name back
                    // to its loaded value clears it again.
                    isNameChanged = !s.toString().equals(currentUsername);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        setupSubmitButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has just started both loads.
        if (resumedBefore) initData();
        resumedBefore = true;
    }

    private void initData() {
        // Auth, APIs, profile manager and controller are rebuilt on every call, so each round
        // reads the stored token afresh.
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(this);
        BabyApi babyApi = new BabyApi(authenticationManager.getToken());
        profileManager = new SharedPrefsProfileManager(this);

        profileController = new ProfileController(
                new ApiV1BabyService(babyApi, profileManager),
                new ApiV1SubscriptionService(new SubscriptionApiNew(authenticationManager.getToken()))
        );

        // Reset because each later resume calls initData again. Without the reset, the counter
        // left over from the first round would drop below zero on the first callback and hide the
        // overlay too early.
        pendingCalls = 2;
        // Locks the button and name field; checkAllCallbacksComplete unlocks them once both loads
        // are counted.
        showLoading(true);
        // دریافت لیست کودکان
        profileController.getBabies(callbackManager.add(new AsyncUICallback<>(this)));
        // دریافت نام والد
        profileController.getBabyOwnerName(callbackManager.add(new AsyncUICallback<>(getBabyOwnerCallback)));
    }

    /**
     * Handles the parent-name load on the UI thread. On error it shows an indefinite snackbar
     * whose action requests the name again with this same callback, leaving the counter alone. On
     * success it fills the field without flagging a change, keeps the name as the comparison base,
     * and counts the load as done.
     */
    AsyncCallback<String> getBabyOwnerCallback = new AsyncCallback<String>() {
        @Override
        public void onResult(String s, Error error) {
            runOnUiThread(() -> {
                if (error != null) {
                    Snackbar snackbar = Snackbar.make(childrenRecyclerView, "خطا در دریافت اطلاعات!",
                            Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("تلاش مجدد", v -> profileController.getBabyOwnerName(callbackManager.add(new AsyncUICallback<>(getBabyOwnerCallback))));
                    snackbar.show();
                } else {
                    isNameUpdatingProgrammatically = true;
                    edtParentName.setText(s);
                    isNameUpdatingProgrammatically = false;
                    currentUsername = s;
                    checkAllCallbacksComplete();
                }
            });
        }
    };

    /**
     * Each call creates a new adapter with this activity as the delete listener, so a reload
     * replaces the rows.
     */
    private void setupRecyclerView(List<Baby> babies) {
        adapter = new BabyEditAdapter(babies, this);
        childrenRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childrenRecyclerView.setAdapter(adapter);
    }

    private void setupSubmitButton() {
        submitButton.setOnClickListener(v -> {
            // Only a real edit triggers a network save; unchanged text closes the screen straight
            // away.
            if (isNameChanged) {
                String newName = edtParentName.getText().toString();
                showLoading(true);
                profileController.setBabyOwnerName(newName, setBabyOwnerCallback);
            } else {
                finish();
            }
        });
    }

    /**
     * Ends a save on the UI thread. On success it hides the overlay and closes the screen. On
     * error it re-enables the form and offers a retry, which locks the form again and resends the
     * field's current text with this same callback.
     */
    AsyncCallback<Boolean> setBabyOwnerCallback = new AsyncCallback<Boolean>() {
        @Override
        public void onResult(Boolean b, Error error) {
            if (error != null) {
                runOnUiThread(() -> {
                    showLoading(false);
                    Snackbar snackbar = Snackbar.make(childrenRecyclerView, "خطا در دریافت اطلاعات!",
                            Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("تلاش مجدد", v -> {
                        showLoading(true);
                        profileController.setBabyOwnerName(edtParentName.getText().toString(), callbackManager.add(new AsyncUICallback<>(setBabyOwnerCallback)));
                    });
                    snackbar.show();
                });
            } else {
                runOnUiThread(() -> {
                    showLoading(false);
                    finish();
                });
            }
        }
    };

    /**
     * Shows or hides the progress bar and overlay together, and locks or unlocks the submit button
     * and name field to match, so no save can start while a load runs.
     */
    private void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            overlay.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            edtParentName.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            edtParentName.setEnabled(true);
        }

    }

    /**
     * Receives the children load. On error it offers a retry with this activity as the callback. A
     * null or empty list opens the new-child screen with back navigation turned off, and this
     * branch leaves pendingCalls untouched. Any other list is shown, kept, and counted as a
     * finished load.
     */
    @Override
    public void onResult(List<Baby> t, Error error) {
        if (error != null){
            Snackbar snackbar = Snackbar.make(childrenRecyclerView, "خطا در دریافت اطلاعات!",
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("تلاش مجدد", v -> profileController.getBabies(callbackManager.add(new AsyncUICallback<>(ProfileEditActivity.this))));
            snackbar.show();
        } else {
            if (t == null || t.isEmpty()) {
                Intent intent = new Intent(ProfileEditActivity.this, NewChildActivity.class);
                intent.putExtra("action", "NEW");
                intent.putExtra("new_user", false);
                intent.putExtra("can_back", false);
                startActivity(intent);
            } else {
                setupRecyclerView(t);
                // Kept so deletions can find a child's index and remove it from this list.
                this.babies = t;
                checkAllCallbacksComplete();
            }
        }
    }

    /**
     * The check uses <= 0 so extra completions still leave the overlay hidden. For example, a name
     * retry that succeeds after both loads takes the counter from 0 to -1.
     */
    private void checkAllCallbacksComplete() {
        pendingCalls--;
        if (pendingCalls <= 0) {
            showLoading(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Asks the controller to delete the child's profile and applies the result on the UI thread.
     * On failure the snackbar only offers to close. On success the child is looked up in the kept
     * list; if it is found and is the stored selected child, that selection is cleared before the
     * row is removed.
     */
    @Override
    public void onChildDeleteRequested(Baby baby) {
        profileController.deleteProfile(baby.getId(), new AsyncCallback<Boolean>() {
            @Override
            public void onResult(Boolean t, Error error) {
                runOnUiThread(() -> {
                    if (error != null) {
                        Snackbar snackbar = Snackbar.make(childrenRecyclerView, "حذف کودک موفقیت آمیز نبود",
                                Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("بستن", v -> snackbar.dismiss());
                        snackbar.show();
                    } else {
                        int index = babies.indexOf(baby);
                        if (index != -1) {
                            if (baby.getId().equals(profileManager.selectedBabyId()))
                                profileManager.removeSelectedBaby();

                            babies.remove(index);
                            adapter.notifyItemRemoved(index);
                            // Rebinds the rows from the removed index to the end. For example,
                            // removing index 1 of 4 leaves 3 items, so 2 rows starting at position
                            // 1 are refreshed.
                            adapter.notifyItemRangeChanged(index, babies.size() - index);
                        }
                        // Runs whether or not the child was found; with no children left, the
                        // new-child screen opens and this screen closes.
                        if (babies.isEmpty()) {
                            Intent intent = new Intent(ProfileEditActivity.this, NewChildActivity.class);
                            intent.putExtra("action", "NEW");
                            intent.putExtra("new_user", false);
                            intent.putExtra("can_back", false);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }
}
