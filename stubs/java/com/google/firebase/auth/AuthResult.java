// Stand-in for Firebase Auth's AuthResult (stubs/): what a sign-in gives.
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
