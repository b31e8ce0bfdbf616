/*
 * Generic one-way conversion from a FROM value to a TO value.
 */
package com.talvotra.app;

public interface Converter<FROM, TO> {

  TO convert(FROM from);

}
