/*
 * Binds a hash parameter, which validation rejects when it is null, empty or only whitespace.
 */
package com.welnevik.validate.domain;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class HashValidate {
    @NotBlank
    private String hash;
}
