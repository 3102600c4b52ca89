/*
 * Starts the Spring Boot application under the Spring Cloud annotation and registers a nested
 * security configuration that lets every request through without authentication, with CSRF
 * protection turned off.
 */
package com.welnevik;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.client.SpringCloudApplication;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

@SpringCloudApplication
public class DappleyApiApplication {

    public static void main(String[] args) {
        SpringApplication.run(DappleyApiApplication.class, args);
    }

    @Configuration
    public static class SecurityPermitAllConfig extends WebSecurityConfigurerAdapter {
        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // Because any request matches permitAll, no endpoint needs a logged-in user. With CSRF
            // disabled, POST calls that carry no CSRF token are not rejected with 403.
            http.authorizeRequests()
                    .anyRequest().permitAll()
                    .and().csrf().disable(); //关闭csrf
        }
    }
}
