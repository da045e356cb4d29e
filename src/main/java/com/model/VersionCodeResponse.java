package com.model;

// Named only by mTelDialerPlusActivity's handleSuccessResponse, which nothing calls.
public class VersionCodeResponse {
}
