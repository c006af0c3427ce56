package com.example.sdklibrary.bean;

/**
 * Role data the game submits (dataType 2 = role created, 3 = role login): the same fields as the
 * framework's com.taldalia.sdk.UserExtraData.
 */
public class UserExtraData extends com.taldalia.sdk.UserExtraData {
}
