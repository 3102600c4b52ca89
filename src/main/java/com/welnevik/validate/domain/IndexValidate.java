/*
 * Binds a block index parameter; when it is absent, the failure reads "index: must not be null".
 */
package com.welnevik.validate.domain;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class IndexValidate {
    @NotNull
    private Long index;
}
