/*
 * Declares no fields, so Gson keeps nothing of the JSON it reads into it.
 */
package com.talvotra.app.api.v1.dto;

public class Category {
}
