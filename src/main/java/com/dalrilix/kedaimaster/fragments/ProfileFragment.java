/*
 * Shows the profile tab and its actions. onCreateView inflates the binding and wires the three
 * buttons. onResume refreshes the name and email from Preferences each time the tab is shown,
 * using the email read from the stored access token when there is one. logout clears both the
 * session and AuthManager's tokens, then opens LoginActivity in a new, cleared task. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.dalrilix.kedaimaster.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalrilix.kedaimaster.activitys.EditProfileActivity;
import com.dalrilix.kedaimaster.activitys.HistoryTransactionActivity;
import com.dalrilix.kedaimaster.activitys.LoginActivity;
import com.dalrilix.kedaimaster.databinding.FragmentProfileBinding;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.utils.Constants;
import com.dalrilix.kedaimaster.utils.JwtHelper;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.utils.SessionManager;

/**
 * The profile tab: the user's name and email, edit profile, today's transactions and logout.
 */
public class ProfileFragment extends Fragment {
    private FragmentProfileBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        binding.editProfile.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditProfileActivity.class)));
        binding.setting.setOnClickListener(v -> startActivity(new Intent(getActivity(), HistoryTransactionActivity.class)));
        binding.logout.setOnClickListener(v -> logout());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so values changed in Preferences while another screen was
        // open show on return.
        Preferences preferences = new Preferences(requireContext());
        String email = JwtHelper.getEmailFromToken(preferences.getPreferencesString(Constants.USER_ACCESS_TOKEN));
        binding.username.setText(preferences.getPreferencesString(Constants.USER_USERNAME));
        // Falls back to the stored USER_EMAIL when no email comes from the token.
        binding.email.setText(email != null ? email : preferences.getPreferencesString(Constants.USER_EMAIL));
    }

    private void logout() {
        new SessionManager(requireContext()).logout();
        AuthManager.getInstance(requireContext()).clearTokens();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the task's other activities, so Back cannot
        // lead to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no destroyed views; binding must not be used again before
        // the next onCreateView.
        binding = null;
    }
}
