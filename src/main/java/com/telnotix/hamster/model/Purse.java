package com.telnotix.hamster.model;

/**
 * An entry of the user's purse.
 */
public class Purse {
}
