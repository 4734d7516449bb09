package com.core.lib.http.model;

/**
 * Income from my team.
 */
public class IncomeByChild {
}
