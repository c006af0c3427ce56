package com.taldalia.sdk;

/**
 * One product of a channel's product query, passed to the game by onProductQueryResult. No channel
 * of the project answers product queries yet, so it carries no fields.
 */
public class ProductQueryResult {
}
