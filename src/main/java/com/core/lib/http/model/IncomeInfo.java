package com.core.lib.http.model;

/**
 * Income details.
 */
public class IncomeInfo {
}
