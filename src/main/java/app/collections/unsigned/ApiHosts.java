package app.collections.unsigned;

import kotlin.collections.unsigned.UArraysKt___UArraysKt;

/**
 * Shares its simple name with app.text.ApiHosts, so using both needs qualified names.
 */
public final class ApiHosts extends UArraysKt___UArraysKt {}
