create table if not exists awf_event (id bigint auto_increment primary key, name varchar(255) not null, obj_type varchar(64) not null);
create table if not exists awf_instance (id bigint auto_increment primary key, event_id bigint not null references awf_event(id), status varchar(16) not null);
