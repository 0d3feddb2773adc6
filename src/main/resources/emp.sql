create table if not exists emp (empno number(8) primary key, ename varchar2(30), sal number(9,2));
create sequence if not exists ponumber;
