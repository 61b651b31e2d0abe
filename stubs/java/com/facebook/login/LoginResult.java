/*
 * Stand-in for the Facebook SDK's LoginResult: only its type is used.
 */
package com.facebook.login;

/**
 * Empty here; the SDK's result carries the granted token.
 */
public class LoginResult {
}
