/*
 * Builds the Spring setup: component scanning under kd.ebg.receipt, an embedded H2 database
 * initialised from schema.sql, and a JdbcTemplate on top of that database.
 */
package kd.ebg.receipt.config;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

@Configuration
@ComponentScan("kd.ebg.receipt")
public class ReceiptConfig {

    @Bean
    public DataSource dataSource() {
        // A unique name gives each context its own in-memory database, so separate contexts, as in
        // the tests, do not share tables.
        return new EmbeddedDatabaseBuilder().generateUniqueName(true)
                .setType(EmbeddedDatabaseType.H2).addScript("schema.sql").build();
    }

    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }
}
