/*
 * Holds the logged-in user's identity with both tokens, and tokenType is kept apart from the
 * access token. It has no setters, so its fields are filled from outside, such as by reflection.
 */
package com.dalrilix.kedaimaster.models;

/**
 * The logged-in user as the login endpoint returns it, tokens included.
 */
public class User {
    private String id;
    private String username;
    private String email;
    private String accessToken;
    private String tokenType;
    private String refreshToken;

    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getEmail() { return email; }
    public String getAccessToken() { return accessToken; }
    public String getTokenType() { return tokenType; }
    public String getRefreshToken() { return refreshToken; }
}
